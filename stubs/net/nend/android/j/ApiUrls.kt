// Stands in for the Nend SDK's endpoints: the ad server is the setting nend.api.url (a system property); none
// is set by default, so no ad is asked for.
package net.nend.android.j

object ApiUrls {
    val API_NEND2: String
        get() = System.getProperty("nend.api.url", "")
}
