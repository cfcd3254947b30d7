package com.fennenex.core.dialogs.dialogbuilder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.interfaces.BaseBehavior;
import com.fennenex.lib.data.LayoutIds;

/**
 * A dialog shown as a layer over the screen. Its layout is inflated when the builder is made, so
 * subclasses may fill it from their constructors; every dialog layout has a message text
 * (dialog_tv_message) and an OK button (dialog_btn_ok).
 */
public abstract class AbstractDialogBuilder {
    protected View view;
    protected BaseBehavior baseBehavior;

    public AbstractDialogBuilder(BaseBehavior baseBehavior) {
        this.baseBehavior = baseBehavior;
        // getLayoutId runs from this constructor, before subclass fields are set, so it must
        // return a constant.
        this.view = Layer.inflar(baseBehavior.getMApplicationContext(), getLayoutId(), baseBehavior.getParentViewContainer(), false);
    }

    protected abstract int getLayoutId();

    /**
     * The id the dialog's layer goes by: its layout's safe id.
     */
    protected int getSafeLayoutId() {
        return LayoutIds.getInstance().getSafeLayoutId(getLayoutId());
    }

    public void setMessage(String message) {
        ((TextView) view.findViewById(R.id.dialog_tv_message)).setText(message);
    }

    /**
     * Without a listener the button just closes the dialog.
     */
    public void setOKButton(String name, View.OnClickListener onClickListener) {
        setButton((Button) view.findViewById(R.id.dialog_btn_ok), name, onClickListener);
    }

    protected void setButton(Button button, String name, View.OnClickListener onClickListener) {
        button.setVisibility(View.VISIBLE);
        // A null name keeps the layout's own text.
        if (name != null) {
            button.setText(name);
        }
        button.setOnClickListener(onClickListener != null ? onClickListener : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void show() {
        // One layer per layout: while one shows, show() adds nothing, so a second dialog of the
        // same kind is not seen.
        if (baseBehavior.getLayerById(getSafeLayoutId()) == null) {
            baseBehavior.setLayer(view);
        }
    }

    public void dismiss() {
        // Removes by id, so it closes whatever layer of this layout is showing, even one built by
        // another builder.
        baseBehavior.removeLayerById(getSafeLayoutId());
    }
}
