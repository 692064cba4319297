/*
 * A stateless singleton whose getters each read one attribute of the running MIDlet's JAD or
 * manifest, so every value comes with the build and is null when the attribute is absent.
 */
package cn.mitabex.client;

/**
 * 设置，取自 MIDlet 的属性。
 */
final class Config {
    private static final Config instance = new Config();

    static Config getInstance() {
        return instance;
    }

    private String get(String key) {
        return Mitabex.getInstance().getAppProperty(key);
    }

    String getServerUrl() {
        return get("Mitabex-Server");
    }

    int getCountdownSeconds() {
        // parseInt throws NumberFormatException when the attribute is missing or is not a whole
        // number.
        return Integer.parseInt(get("Mitabex-Countdown"));
    }

    String getNotice() {
        return get("Mitabex-Notice");
    }

    /**
     * No welcome data is shipped.
     */
    String getWelcomeData() {
        return get("Mitabex-Welcome");
    }

    String getConfirmText() {
        return get("Mitabex-Confirm");
    }

    String getLinkUrl() {
        return get("Mitabex-Link");
    }
}
