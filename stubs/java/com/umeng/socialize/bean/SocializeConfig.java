// Stand-in for the Umeng social SDK's SocializeConfig: the share settings (custom platforms of the
// share panel, mail subject). The stand-in keeps one config for the whole process, shared by all
// social services, so the panel offers every custom platform added through any of them.
package com.umeng.socialize.bean;

import java.util.ArrayList;
import java.util.List;

public class SocializeConfig {

    private final List<CustomPlatform> customPlatforms = new ArrayList<CustomPlatform>();
    private String mailSubject;

    public SocializeConfig() {
    }

    /** Adds a platform to the panel; one added earlier under the same name is replaced. */
    public synchronized void addCustomPlatform(CustomPlatform platform) {
        if (platform == null) {
            return;
        }
        for (int i = 0; i < customPlatforms.size(); i++) {
            String name = customPlatforms.get(i).name;
            if (name == null ? platform.name == null : name.equals(platform.name)) {
                customPlatforms.set(i, platform);
                return;
            }
        }
        customPlatforms.add(platform);
    }

    public synchronized void setMailSubject(String mailSubject) {
        this.mailSubject = mailSubject;
    }

    /** The custom platforms in the order they were added. */
    public synchronized List<CustomPlatform> getCustomPlatforms() {
        return new ArrayList<CustomPlatform>(customPlatforms);
    }

    public synchronized String getMailSubject() {
        return mailSubject;
    }
}
