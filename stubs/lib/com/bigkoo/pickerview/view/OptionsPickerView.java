package com.bigkoo.pickerview.view;

import android.app.AlertDialog;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.List;

/**
 * Stand-in for Android-PickerView's option picker (no registry serves the library): a single-choice
 * list dialog that reports the chosen position to the builder's listener.
 */
public class OptionsPickerView<T> {
    private final OptionsPickerBuilder builder;
    private List<T> items;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
    }

    public void setPicker(List<T> items) {
        this.items = items;
    }

    public void show() {
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < labels.length; i++) labels[i] = String.valueOf(items.get(i));
        new AlertDialog.Builder(builder.context)
                .setSingleChoiceItems(labels, builder.selectOption, (dialog, which) -> {
                    dialog.dismiss();
                    builder.listener.onOptionsSelect(which, 0, 0, null);
                })
                .setCancelable(builder.cancelable)
                .show();
    }
}
