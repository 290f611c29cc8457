/*
 * Shows a bottom selection dialog whose NumberPicker lists the strings given to setContext, with
 * the entry equal to selectContext selected at the start. Tapping the sure button passes the
 * chosen string to the onItemListener. Either button dismisses the dialog. Reflection is used to
 * make the picker's divider lines transparent.
 */
package com.example.dcy.nanshenchuanda.widget;

import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.example.dcy.nanshenchuanda.R;
import com.example.dcy.nanshenchuanda.base.BaseDialogFragment;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 类描述：  底部选择dialog
 */
public class SelectDialog extends BaseDialogFragment implements View.OnClickListener {
    public List<String> context;
    public String selectContext;
    private CustomPicker picker;

    public SelectDialog() {
    }


    public void setContext(List<String> context) {
        this.context = context;
        super.setBottom(true);
    }

    public void setSelectContext(String selectContext) {
        this.selectContext = selectContext;
    }


    @NonNull
    @Override
    public View getView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.dialog_select, null);
        view.findViewById(R.id.tv_sure).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        picker = view.findViewById(R.id.np_select);
        // The picker is filled whenever the list is given; the current selection may be empty.
        if (context != null) {
            // Picker values run from 0 to size-1, so each value is a list index; for example,
            // three items give 0, 1 and 2. The list must not be empty, because NumberPicker
            // rejects a negative maximum.
            picker.setDisplayedValues(context.toArray(new String[0]));
            picker.setMinValue(0);
            picker.setMaxValue(context.size() - 1);
            int selectPosition = 0;
            // The first equal entry wins. If nothing matches, or selectContext is null, the first
            // item is selected.
            for (int i = 0; i < context.size(); i++) {
                if (context.get(i).equals(selectContext)) {
                    selectPosition = i;
                    break;
                }
            }
            picker.setValue(selectPosition);
        }
        // Blocking focus on the inner input field stops the user typing a value and keeps the
        // keyboard from opening.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        setNumberPickerDividerColor(picker);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_sure) {
            // The picker value is the index into the list.
            int selectIndex = picker.getValue();
            if (listener != null)
                listener.itemClick(context.get(selectIndex));
        }
        dismiss();
    }

    // 通过反射将选择器的分割线设为透明
    private void setNumberPickerDividerColor(CustomPicker picker) {
        // Looks up the private divider field by name. If no field has that name, the loop ends and
        // nothing changes.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    // A transparent drawable makes the divider lines above and below the selected
                    // item invisible.
                    pf.set(picker, new ColorDrawable(getResources().getColor(android.R.color.transparent)));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    private onItemListener listener;

    public void setListener(onItemListener listener) {
        this.listener = listener;
    }

    public interface onItemListener {
        void itemClick(String code);
    }


}
