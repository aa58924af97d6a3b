// Stand-in for ShareSDK's Platform: a share target known by its name; the stand-in itself plays the target's client.
package cn.sharesdk.framework;

public class Platform {
    private final String name;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Always true here; ShareSDK's checks that the target's client app is installed.
     */
    public boolean isClientValid() {
        return true;
    }
}
