package com.fennenex.core.dialogs.dialogbuilder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.interfaces.BaseBehavior;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.view.PlayerView;

/**
 * A dialog about one of the player's footballers: the footballer, a message and up to two
 * buttons.
 */
public class PlayerBuilder extends AbstractDialogBuilder {
    public static final int LAYOUT_ID = R.layout.inc_player_dialog;
    /**
     * Not returned by getSafeLayoutId here; the base class computes the same value from LAYOUT_ID.
     */
    public static final int SAFE_LAYOUT_ID = LayoutIds.getInstance().getSafeLayoutId(LAYOUT_ID);

    public PlayerBuilder(BaseBehavior baseBehavior) {
        super(baseBehavior);
    }

    @Override
    protected int getLayoutId() {
        // Read by the base constructor, so it must stay a constant.
        return LAYOUT_ID;
    }

    /**
     * Shows the footballer with the icon of its level, or of the level it is improving to.
     */
    public void loadPlayer(Footballer footballer, boolean nextLevel) {
        ((PlayerView) view.findViewById(R.id.dialog_jv_player)).drawPlayer(footballer);
        ((TextView) view.findViewById(R.id.dialog_tv_player_name)).setText(footballer.getNickname());
        // With nextLevel the icon is one level up, e.g. level 3 loads icon_level4.png; nothing
        // caps it.
        int level = footballer.getLevel() + (nextLevel ? 1 : 0);
        ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("icon_level" + level + ".png"),
                (ImageView) view.findViewById(R.id.dialog_iv_player_level));
    }

    /**
     * Without a listener the button just closes the dialog.
     */
    public void setCancelButton(String name, View.OnClickListener onClickListener) {
        // Uses the layout's cancel button, made visible when set.
        setButton((Button) view.findViewById(R.id.dialog_btn_cancel), name, onClickListener);
    }
}
