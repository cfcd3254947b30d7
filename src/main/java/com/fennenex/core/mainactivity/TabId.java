package com.fennenex.core.mainactivity;

/**
 * The six tabs; each value is the tab's tag and its fragment's tag.
 */
public enum TabId {
    HOME("home"), TRANSFERS("transfers"), TEAM("team"), FINANCES("finances"), SHOP("shop"), MORE("more");

    private final String value;

    TabId(String value) {
        this.value = value;
    }

    /**
     * One string tags both the tab and its fragment, so changing it changes both.
     */
    public String getValue() {
        return value;
    }
}
