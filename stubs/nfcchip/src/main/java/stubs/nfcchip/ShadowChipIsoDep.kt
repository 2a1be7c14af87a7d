package stubs.nfcchip

import android.nfc.Tag
import android.nfc.TagLostException
import android.nfc.tech.IsoDep
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowIsoDep

/**
 * Robolectric shadow of IsoDep that routes an IsoDep made from a [StubChip.tag] to that chip
 * (test class: `@Config(shadows = [ShadowChipIsoDep::class])`). IsoDeps of other tags keep Robolectric's
 * canned-response behaviour (ShadowIsoDep).
 */
@Implements(IsoDep::class)
class ShadowChipIsoDep : ShadowIsoDep() {
    private var tag: Tag? = null

    private val chip: StubChip? get() = StubChip.of(tag)

    @Implementation
    override fun __constructor__(tag: Tag?) {
        this.tag = tag
    }

    @Implementation
    override fun connect() {
        if (chip?.removed == true) throw TagLostException("Tag was lost.")
        super.connect()
    }

    @Implementation
    override fun transceive(data: ByteArray): ByteArray {
        val c = chip ?: return super.transceive(data)
        check(isConnected()) { "Call connect() first!" }
        return c.transceive(data)
    }
}
