package core;

/**
 * Stand-in for Firebase Crashlytics' install id manager (the service is not served here): it has
 * no installation id to give.
 */
public class InstallIdProvider {
    public InstallIds getInstallIds() {
        return new InstallIds(null);
    }

    public static class InstallIds {
        public final String installationId;

        public InstallIds(String installationId) {
            this.installationId = installationId;
        }
    }
}
