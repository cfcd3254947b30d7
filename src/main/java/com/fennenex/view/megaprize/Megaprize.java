/*
 * Megaprize widget that acts as the passive view of a MegaprizePresenterImpl. Each constructor
 * creates the presenter and binds itself to it. show() starts the presenter, which inflates the
 * content and then drives countdown and offer text through the MegaprizeView methods. Nearly every
 * method returns early while root is null, so nothing is touched until inflateViewStubs has found
 * or inflated the content. onDestroyView stops the presenter's countdown timer.
 */
package com.fennenex.view.megaprize;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.core.home.presenter.HomeNavigator;
import com.fennenex.data.Config;
import com.fennenex.executor.MainThread;
import com.fennenex.executor.MainThreadImpl;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.view.megaprize.presenter.MegaprizePresenter;
import com.fennenex.view.megaprize.presenter.MegaprizePresenterImpl;
import com.fennenex.view.megaprize.presenter.MegaprizeView;

public class Megaprize extends FrameLayout implements MegaprizeView {

    /**
     * Used to hand UI changes requested from the presenter's Timer thread over to mainThread.post.
     */
    private MainThread mainThread;
    private MegaprizePresenter presenter;
    private View root;

    public Megaprize(Context context) {
        super(context);
        init();
    }

    public Megaprize(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Megaprize(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mainThread = new MainThreadImpl();
        presenter = new MegaprizePresenterImpl();
        presenter.setView(this);
    }

    public void show(HomeNavigator navigator) {
        // initialize must come first: it calls inflateViewStubs, which sets root, and the two
        // calls below do nothing while root is null.
        presenter.initialize(navigator);
        hookListeners();
        loadImage();
    }

    private void loadImage() {
        if(root == null) return;

        ImageDownloaderProvider.get().setImageCacheTagged(
                Config.cdn.getUrl("megapremio-home.png"),
                (ImageView) findViewById(R.id.megaprize_iv_cup));
    }

    private void hookListeners() {
        if(root == null) return;

        findViewById(R.id.megaprize_iv_cup)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.onCupClick();
                    }
                });
    }

    @Override
    public void inflateViewStubs() {
        // Reuses a view already present under megaprize_rl_root and inflates the stub only when
        // that view is absent. If the stub is also missing, root stays null and the display
        // methods return early.
        root = findViewById(R.id.megaprize_rl_root);

        if(root == null) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.megaprize_vs);
            if(viewStub == null) return;

            root = viewStub.inflate();
        }

        root.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideChronoDisplay() {
        if(root == null) return;

        findViewById(R.id.megaprize_tv_display)
                .setVisibility(View.GONE);
    }

    @Override
    public void showChronoDisplay() {
        if(root == null) return;

        findViewById(R.id.megaprize_tv_display)
                .setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMegaprize() {
        if(root == null) return;

        // Called from the presenter's timer task, so the visibility change is posted rather than
        // applied on the calling thread.
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void setChronoDisplayText(final String text) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                // The root check runs inside the posted task, so it sees root as it is when the
                // task runs, not when it was queued.
                if(root == null) return;

                TextView textView =
                        (TextView) findViewById(R.id.megaprize_tv_display);

                textView.setText(text);
            }
        });
    }

    @Override
    public void hideOfferText() {
        if(root == null) return;

        findViewById(R.id.megaprize_tv_offer)
                .setVisibility(View.GONE);
    }

    @Override
    public void setOfferText(String text) {
        if(root == null) return;

        TextView textView = (TextView)
                findViewById(R.id.megaprize_tv_offer);

        textView.setText(text);
    }

    @Override
    public void showOfferText() {
        if(root == null) return;

        findViewById(R.id.megaprize_tv_offer)
                .setVisibility(View.VISIBLE);
    }

    public void onDestroyView() {
        presenter.onDestroyView();
    }
}
