package app.installation

// Data class to hold FIS ID details
data class InstallationId(@JvmField val fid: String?, @JvmField val authToken: String?) {
	override fun toString(): String {
		// The label reads FirebaseInstallationId rather than the class name.
		return "FirebaseInstallationId(fid=$fid, authToken=$authToken)"
	}
}
