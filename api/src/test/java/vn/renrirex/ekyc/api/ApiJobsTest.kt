/*
 * Robolectric tests run the API layer against a StubServer: session creation, the language pack
 * cache, model downloads and the NFC antenna location. setUp starts a new server and initializes
 * PreferencesUtils and RenrirexHardware before any test calls them; tearDown stops it. Cached
 * files in the app's filesDir are named by name and version, such as vi-1 and card-1.
 */
package vn.renrirex.ekyc.api

import android.content.Context
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import stubs.server.StubServer
import vn.renrirex.ekyc.api.manager.LanguageService
import vn.renrirex.ekyc.api.manager.RenrirexModelManager
import vn.renrirex.ekyc.api.manager.RenrirexNFCManager
import vn.renrirex.ekyc.api.repository.RenrirexKYCRepository
import vn.renrirex.ekyc.common.config.RenrirexHardware
import vn.renrirex.ekyc.common.utils.PreferencesUtils
import vn.renrirex.ekyc.core.config.KLPConstant

@RunWith(RobolectricTestRunner::class)
class ApiJobsTest {
    private lateinit var server: StubServer
    private lateinit var context: Context

    @Before
    fun setUp() {
        server = StubServer.start(0)
        context = RuntimeEnvironment.getApplication()
        PreferencesUtils.init(context)
        RenrirexHardware.init(context)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Runs the repository call to completion inside runBlocking, with fixed session options.
     */
    private fun getSession(token: String) = runBlocking {
        RenrirexKYCRepository(server.baseUrl()).getSession(
            token, KLPConstant.Flow.EKYC, true, false, false, true, listOf("CCCD")
        )
    }

    @Test
    fun getSessionReturnsAFreshTokenAndARefusalFailsToTheCaller() {
        val first = getSession("Bearer key")
        val second = getSession("Bearer key")
        assertTrue(first.token.isNotBlank())
        // Each call gets its own token, even with the same key.
        assertTrue(first.token != second.token)
        assertEquals("ekyc", server.session(first.token).flow())
        try {
            // An empty authorization makes the server answer 401, which reaches the caller as
            // HttpException.
            getSession("")
            fail("a refused request must fail")
        } catch (e: HttpException) {
            assertEquals(401, e.code())
        }
    }

    @Test
    fun languageMapIsFetchedCachedReusedAndKeptWhenTheServerIsGone() = runBlocking {
        val map = LanguageService.getLanguageMap(context, server.baseUrl(), "ekyc_mobile", "vi")
        assertEquals("Thử lại", map["Retry"])
        // The version of the fetched pack is stored in preferences.
        assertEquals("vi-1", PreferencesUtils.languageVersion)
        assertNotNull(server.lastLanguageHeaders()["x-device-id"])

        // Same version on the server: the pack comes from the cache file, not from the server.
        val cached = File(context.filesDir, "vi-1")
        // Editing the cache file shows where the next map comes from.
        cached.writeText(cached.readText().replace("Thử lại", "from cache"))
        val again = LanguageService.getLanguageMap(context, server.baseUrl(), "ekyc_mobile", "vi")
        assertEquals("from cache", again["Retry"])

        // A cache file cut short is fetched again.
        cached.writeText(cached.readText().take(40))
        val refetched = LanguageService.getLanguageMap(context, server.baseUrl(), "ekyc_mobile", "vi")
        assertEquals("Thử lại", refetched["Retry"])

        server.stop()
        // With the server stopped, the map still comes from the cache file.
        val offline = LanguageService.getLanguageMap(context, server.baseUrl(), "ekyc_mobile", "vi")
        assertEquals("Thử lại", offline["Retry"])
    }

    @Test
    fun modelIsDownloadedOnceOverAnOlderOneAndAnUnlistedNameCachesNothing() {
        // The server does not list this name, so nothing is stored; init works in the background,
        // hence the sleep.
        RenrirexModelManager.init(context, server.baseUrl(), "unlisted")
        Thread.sleep(1500)
        assertEquals("", PreferencesUtils.cardModelName)

        // An older version of the model is cached; the server lists version 1.
        File(context.filesDir, "card-0").writeText("older model")
        // Preferences name version 0, matching the card-0 file written above.
        PreferencesUtils.cardModelName = "card"
        PreferencesUtils.cardModelVersion = "0"

        RenrirexModelManager.init(context, server.baseUrl(), "card")
        val file = File(context.filesDir, "card-1")
        val deadline = System.currentTimeMillis() + 10_000
        // Polls every 50 ms for up to 10 s until the stored version becomes 1.
        while (PreferencesUtils.cardModelVersion != "1" && System.currentTimeMillis() < deadline) Thread.sleep(50)
        // The relative path is resolved from the test's working directory.
        assertTrue(file.readBytes().contentEquals(File("stubs/server/data/model/card-1.bin").readBytes()))

        RenrirexModelManager.init(context, server.baseUrl(), "card")
        Thread.sleep(1500)
        // The third init finds version 1 cached, so the server still counts one download.
        assertEquals(1, server.downloads()["card"])
    }

    @Test
    fun nfcLocationComesFromTheServerAndARefusalGivesNull() = runBlocking {
        val location = RenrirexNFCManager.getNFCLocation(server.baseUrl())
        // Error code 0 marks success.
        assertEquals(0, location?.error?.code)
        val png = android.util.Base64.decode(location?.data?.image, android.util.Base64.DEFAULT)
        assertTrue(png.contentEquals(File("stubs/server/data/nfc/location.png").readBytes()))

        // A server started with this property set refuses the request, and getNFCLocation returns
        // null.
        System.setProperty("stub.nfcSalt", "another salt")
        val strict = StubServer.start(0)
        try {
            assertNull(RenrirexNFCManager.getNFCLocation(strict.baseUrl()))
        } finally {
            strict.stop()
            // Cleared in finally so later servers start without it.
            System.clearProperty("stub.nfcSalt")
        }
    }
}
