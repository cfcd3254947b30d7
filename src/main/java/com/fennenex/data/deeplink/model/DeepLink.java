package com.fennenex.data.deeplink.model;

import android.net.Uri;

import com.fennenex.model.ftblink.FTBLink;

/**
 * The link the game was opened with, kept until it is handled. A newspaper link names a section
 * ("periodico?seccion=<FTBLink id>"); a deep link names an id for the server ("deeplink?id=<id>").
 */
public class DeepLink {
    private static final DeepLink INSTANCE = new DeepLink();

    private Uri link;

    public static DeepLink getInstance() {
        return INSTANCE;
    }

    public void setLink(Uri link) {
        this.link = link;
    }

    public boolean isSeccionPeriodico() {
        return link != null && "periodico".equals(link.getHost());
    }

    public FTBLink getFTBLink() {
        // Call only after isSeccionPeriodico. A missing or non-numeric "seccion" throws
        // NumberFormatException.
        return FTBLink.getFTBLink(Integer.parseInt(link.getQueryParameter("seccion")));
    }

    public boolean isSeccionDeepLink() {
        return link != null && "deeplink".equals(link.getHost());
    }

    public int getDeepLinkId() {
        // Call only after isSeccionDeepLink. A missing or non-numeric "id" throws
        // NumberFormatException.
        return Integer.parseInt(link.getQueryParameter("id"));
    }

    public void reset() {
        // Afterwards both section checks read false.
        link = null;
    }
}
