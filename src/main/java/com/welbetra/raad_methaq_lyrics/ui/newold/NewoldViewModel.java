/*
 * Holds one fixed status message as LiveData, set at construction, for a screen to observe.
 */
package com.welbetra.raad_methaq_lyrics.ui.newold;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class NewoldViewModel extends ViewModel {

    private final MutableLiveData<String> mText;

    public NewoldViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("All Downloads Are Done");
    }

    /**
     * Returns the mutable field typed as read-only LiveData.
     */
    public LiveData<String> getText() {
        return mText;
    }
}
