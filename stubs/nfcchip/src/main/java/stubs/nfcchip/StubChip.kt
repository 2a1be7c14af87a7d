/*
 * Stand-in for a device: the NFC chip of an ID card (e.g. a Vietnamese CCCD). It answers command APDUs over
 * IsoDep as an ICAO 9303 eMRTD chip would: SELECT of the eMRTD applet (A0000002471001) and of files by FID,
 * BAC (GET CHALLENGE, EXTERNAL/MUTUAL AUTHENTICATE, keys from the MRZ's document number, birth and expiry dates
 * with their check digits; a wrong key gets 6300), then 3DES secure messaging (SSC, retail MACs) for SELECT FILE
 * and READ BINARY of EF.COM, DG1, DG2, DG13 and EF.SOD. It builds those files from a given MRZ (TD1, 3 x 30
 * characters, with or without line breaks; TD3 also works), with a throwaway document signer made at runtime.
 *
 * Under Robolectric, a test annotates its class with  @Config(shadows = [ShadowChipIsoDep::class])
 * and hands `chip.tag()` to the program; plain `IsoDep.get(tag)` / connect / transceive then talk to this chip.
 * `chip.removed = true` (or `loseAfterApdus`) simulates the card taken away: IsoDep throws TagLostException.
 */
package stubs.nfcchip

import android.nfc.Tag
import android.nfc.TagLostException
import android.os.Bundle
import net.sf.scuba.data.Gender
import net.sf.scuba.smartcards.CommandAPDU
import org.bouncycastle.asn1.ASN1Integer
import org.bouncycastle.asn1.DERBitString
import org.bouncycastle.asn1.DERNull
import org.bouncycastle.asn1.DERSequence
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.asn1.x509.AlgorithmIdentifier
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo
import org.bouncycastle.asn1.x509.Time
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator
import org.bouncycastle.crypto.engines.DESEngine
import org.bouncycastle.crypto.macs.ISO9797Alg3Mac
import org.bouncycastle.crypto.params.KeyParameter
import org.jmrtd.Util
import org.jmrtd.lds.SODFile
import org.jmrtd.lds.icao.COMFile
import org.jmrtd.lds.icao.DG1File
import org.jmrtd.lds.icao.DG2File
import org.jmrtd.lds.icao.MRZInfo
import org.jmrtd.lds.iso19794.FaceImageInfo
import org.jmrtd.lds.iso19794.FaceInfo
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.Signature
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.imageio.ImageIO

class StubChip(mrz: String) {
    /** The MRZ as one string without line breaks (90 characters for TD1). */
    val mrz: String = mrz.filterNot { it.isWhitespace() }
    val mrzInfo: MRZInfo
    /** File contents by FID (EF.COM 011E, DG1 0101, DG2 0102, DG13 010D, EF.SOD 011D). */
    val files: Map<Int, ByteArray>
    val faceJpeg: ByteArray
    val docSigningCert: X509Certificate

    /** true: the card is gone; connect/transceive throw TagLostException. */
    @Volatile var removed = false
    /** The card is lost once it has answered this many APDUs (to simulate a card pulled away mid-read). */
    @Volatile var loseAfterApdus = Int.MAX_VALUE
    @Volatile var apduCount = 0
        private set

    private val kEnc: SecretKey
    private val kMac: SecretKey
    private val random = SecureRandom()
    private var appletSelected = false
    private var rndIC: ByteArray? = null
    private var sm: Session? = null
    private var selected: Int? = null

    private class Session(val enc: SecretKey, val mac: SecretKey, var ssc: Long)

    init {
        require(this.mrz.length == 90 || this.mrz.length == 88) { "MRZ must be TD1 (3 x 30) or TD3 (2 x 44)" }
        mrzInfo = MRZInfo(this.mrz)
        // Key seed from the MRZ fields exactly as printed (with fillers and check digits), as on a real chip.
        val m = this.mrz
        val keyText = if (m.length == 90) m.substring(5, 15) + m.substring(30, 37) + m.substring(38, 45)
        else m.substring(44, 54) + m.substring(57, 64) + m.substring(65, 72)
        val seed = MessageDigest.getInstance("SHA-1").digest(keyText.toByteArray()).copyOf(16)
        kEnc = Util.deriveKey(seed, Util.ENC_MODE)
        kMac = Util.deriveKey(seed, Util.MAC_MODE)

        faceJpeg = makeJpeg()
        val face = FaceImageInfo(
            mrzInfo.gender ?: Gender.UNSPECIFIED, FaceImageInfo.EyeColor.UNSPECIFIED, 0,
            FaceImageInfo.HAIR_COLOR_UNSPECIFIED, FaceImageInfo.EXPRESSION_UNSPECIFIED.toInt(),
            intArrayOf(0, 0, 0), intArrayOf(0, 0, 0), FaceImageInfo.FACE_IMAGE_TYPE_BASIC,
            FaceImageInfo.IMAGE_COLOR_SPACE_RGB24, FaceImageInfo.SOURCE_TYPE_STATIC_PHOTO_DIGITAL_CAM, 0, 0,
            arrayOf(), 24, 32, faceJpeg.inputStream(), faceJpeg.size, FaceImageInfo.IMAGE_DATA_TYPE_JPEG
        )
        val dg1 = DG1File(mrzInfo).encoded
        val dg2 = DG2File(listOf(FaceInfo(listOf(face)))).encoded
        val dg13 = makeDg13()
        val sha = MessageDigest.getInstance("SHA-256")
        val hashes = mapOf(1 to sha.digest(dg1), 2 to sha.digest(dg2), 13 to sha.digest(dg13))
        val (keys, cert) = signer
        docSigningCert = cert
        val sod = SODFile("SHA-256", "SHA256withRSA", hashes, keys.private, cert).encoded
        val com = COMFile("1.7", "4.0.0", intArrayOf(0x61, 0x75, 0x6D)).encoded
        files = mapOf(0x011E to com, 0x0101 to dg1, 0x0102 to dg2, 0x010D to dg13, 0x011D to sod)
    }

    /** A discovered NFC tag (NfcA + IsoDep) that leads to this chip; the same Tag on every call. */
    fun tag(): Tag = tag

    private val tag: Tag by lazy {
        val uid = ByteArray(7).also { random.nextBytes(it); it[0] = 0x04 }
        val nfcA = Bundle().apply { putShort("sak", 0x20); putByteArray("atqa", byteArrayOf(0x44, 0x00)) }
        val isoDep = Bundle().apply { putByteArray("histbytes", byteArrayOf(0x80.toByte(), 0x31, 0x80.toByte())) }
        val t = Tag.createMockTag(uid, intArrayOf(1 /* NFC_A */, 3 /* ISO_DEP */), arrayOf(nfcA, isoDep), 0L)
        chips[uid.toHex()] = this
        t
    }

    /** One APDU exchange, as IsoDep.transceive. */
    @Synchronized
    fun transceive(apdu: ByteArray): ByteArray {
        if (!removed && apduCount >= loseAfterApdus) removed = true
        if (removed) throw TagLostException("Tag was lost.")
        apduCount++
        val cmd = try { CommandAPDU(apdu) } catch (e: Exception) { return sw(0x6700) }
        return if (cmd.cla and 0x0C == 0x0C) secured(cmd) else plain(cmd)
    }

    private fun plain(c: CommandAPDU): ByteArray = when (c.ins) {
        0xA4 -> when {
            c.p1 == 0x04 && c.data.contentEquals(AID) -> {
                appletSelected = true; sm = null; rndIC = null; selected = null; sw(0x9000)
            }
            c.p1 == 0x00 && c.data.isEmpty() -> sw(0x9000) // the MF
            c.data.size == 2 && fid(c.data) in files -> sw(0x6982) // protected by BAC
            else -> sw(0x6A82)
        }
        0x84 -> if (!appletSelected) sw(0x6985) else {
            sm = null
            val r = ByteArray(8).also { random.nextBytes(it) }
            rndIC = r
            r + sw(0x9000)
        }
        0x82 -> mutualAuthenticate(c.data)
        0xB0, 0xB1 -> sw(if (appletSelected) 0x6982 else 0x6A82)
        else -> sw(0x6D00)
    }

    private fun mutualAuthenticate(data: ByteArray): ByteArray {
        val challenge = rndIC ?: return sw(0x6985) // kept after a failure: jmrtd retries once without Le
        if (data.size != 40) return sw(0x6700)
        val eIfd = data.copyOf(32)
        if (!retailMac(kMac, Util.pad(eIfd, 8)).contentEquals(data.copyOfRange(32, 40))) return sw(0x6300)
        val s = crypt(Cipher.DECRYPT_MODE, kEnc, eIfd)
        if (!s.copyOfRange(8, 16).contentEquals(challenge)) return sw(0x6300)
        val rndIfd = s.copyOf(8)
        val kIfd = s.copyOfRange(16, 32)
        rndIC = null
        val kIc = ByteArray(16).also { random.nextBytes(it) }
        val eIc = crypt(Cipher.ENCRYPT_MODE, kEnc, challenge + rndIfd + kIc)
        val seed = ByteArray(16) { (kIfd[it].toInt() xor kIc[it].toInt()).toByte() }
        val ssc = ByteBuffer.wrap(challenge.copyOfRange(4, 8) + rndIfd.copyOfRange(4, 8)).long
        sm = Session(Util.deriveKey(seed, Util.ENC_MODE), Util.deriveKey(seed, Util.MAC_MODE), ssc)
        return eIc + retailMac(kMac, Util.pad(eIc, 8)) + sw(0x9000)
    }

    private fun secured(c: CommandAPDU): ByteArray {
        val s = sm ?: return sw(0x6882)
        s.ssc++
        val dos = LinkedHashMap<Int, ByteArray>()
        val raw = ByteArrayOutputStream()
        var i = 0
        val d = c.data
        while (i < d.size) {
            val tag = d[i].toInt() and 0xFF
            var len = d[i + 1].toInt() and 0xFF
            var start = i + 2
            if (len == 0x81) { len = d[i + 2].toInt() and 0xFF; start = i + 3 }
            if (len == 0x82) { len = ((d[i + 2].toInt() and 0xFF) shl 8) or (d[i + 3].toInt() and 0xFF); start = i + 4 }
            if (tag != 0x8E) raw.write(d, i, start + len - i)
            dos[tag] = d.copyOfRange(start, start + len)
            i = start + len
        }
        val header = Util.pad(byteArrayOf(c.cla.toByte(), c.ins.toByte(), c.p1.toByte(), c.p2.toByte()), 8)
        val expected = retailMac(s.mac, Util.pad(sscBytes(s) + header + raw.toByteArray(), 8))
        if (!expected.contentEquals(dos[0x8E])) { sm = null; return sw(0x6988) }
        val body = dos[0x87]?.let { Util.unpad(crypt(Cipher.DECRYPT_MODE, s.enc, it.copyOfRange(1, it.size))) }
            ?: dos[0x85]?.let { Util.unpad(crypt(Cipher.DECRYPT_MODE, s.enc, it)) } ?: ByteArray(0)
        val le = dos[0x97]?.fold(0) { a, b -> (a shl 8) or (b.toInt() and 0xFF) }?.let { v ->
            if (v != 0) v else if (dos[0x97]!!.size == 1) 256 else 65536
        } ?: 0
        val (data, status) = securedCommand(c.ins, c.p1, c.p2, body, le)
        s.ssc++
        val do87 = if (data.isEmpty()) ByteArray(0)
        else tlv(0x87, byteArrayOf(1) + crypt(Cipher.ENCRYPT_MODE, s.enc, Util.pad(data, 8)))
        val do99 = byteArrayOf(0x99.toByte(), 2) + sw(status)
        val mac = retailMac(s.mac, Util.pad(sscBytes(s) + do87 + do99, 8))
        return do87 + do99 + byteArrayOf(0x8E.toByte(), 8) + mac + sw(status)
    }

    private fun securedCommand(ins: Int, p1: Int, p2: Int, body: ByteArray, le: Int): Pair<ByteArray, Int> {
        val none = ByteArray(0)
        return when (ins) {
            0xA4 -> when {
                p1 == 0x04 -> if (body.contentEquals(AID)) none to 0x9000 else none to 0x6A82
                body.size == 2 && fid(body) in files -> { selected = fid(body); none to 0x9000 }
                else -> none to 0x6A82
            }
            0xB0 -> {
                val offset: Int
                if (p1 and 0x80 != 0) {
                    selected = SFI[p1 and 0x1F]?.takeIf { it in files } ?: return none to 0x6A82
                    offset = p2
                } else offset = ((p1 and 0x7F) shl 8) or p2
                val file = selected?.let { files[it] } ?: return none to 0x6986
                if (offset >= file.size) return none to 0x6B00
                file.copyOfRange(offset, minOf(file.size, offset + le)) to 0x9000
            }
            else -> none to 0x6D00
        }
    }

    private fun sscBytes(s: Session) = ByteBuffer.allocate(8).putLong(s.ssc).array()

    private fun makeJpeg(): ByteArray {
        val h = MessageDigest.getInstance("SHA-256").digest(mrz.toByteArray())
        val img = BufferedImage(24, 32, BufferedImage.TYPE_INT_RGB)
        for (y in 0 until 32) for (x in 0 until 24) {
            val k = (x / 6 + (y / 8) * 4) % h.size
            img.setRGB(x, y, ((h[k].toInt() and 0xFF) shl 16) or ((h[k + 1].toInt() and 0xFF) shl 8) or 0x80)
        }
        return ByteArrayOutputStream().also { ImageIO.write(img, "jpg", it) }.toByteArray()
    }

    /** DG13 (no ICAO class; Vietnamese CCCD style): 6D { SEQUENCE { INTEGER i, UTF8String field } ... }. */
    private fun makeDg13(): ByteArray {
        val m = mrzInfo
        val name = (m.primaryIdentifier + " " + m.secondaryIdentifier.replace('<', ' ')).trim().replace(Regex(" +"), " ")
        val fields = listOf(m.documentNumber, name, m.dateOfBirth, m.gender.toString(), m.nationality,
            m.dateOfExpiry, m.optionalData1.trim('<'))
        val body = fields.mapIndexed { i, f ->
            tlv(0x30, tlv(0x02, byteArrayOf((i + 1).toByte())) + tlv(0x0C, f.toByteArray(Charsets.UTF_8)))
        }.fold(ByteArray(0)) { a, b -> a + b }
        return tlv(0x6D, body)
    }

    companion object {
        val AID: ByteArray = byteArrayOf(0xA0.toByte(), 0, 0, 2, 0x47, 0x10, 0x01)
        private val SFI = mapOf(0x1E to 0x011E, 0x01 to 0x0101, 0x02 to 0x0102, 0x0D to 0x010D, 0x1D to 0x011D)
        private val chips = ConcurrentHashMap<String, StubChip>()

        /** The chip a tag made by [tag] leads to (looked up by the tag's UID, so a parcelled copy works too). */
        @JvmStatic fun of(tag: Tag?): StubChip? = tag?.id?.let { chips[it.toHex()] }

        /** Throwaway document signer: RSA key and self-signed certificate, made once per class loader. */
        private val signer: Pair<KeyPair, X509Certificate> by lazy {
            val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
            val algo = AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE)
            val now = System.currentTimeMillis()
            val tbs = V3TBSCertificateGenerator().apply {
                setSerialNumber(ASN1Integer(now))
                setIssuer(X500Name("CN=Stub Document Signer,C=VN"))
                setSubject(X500Name("CN=Stub Document Signer,C=VN"))
                setStartDate(Time(Date(now - 86_400_000L)))
                setEndDate(Time(Date(now + 10 * 365 * 86_400_000L)))
                setSignature(algo)
                setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(keys.public.encoded))
            }.generateTBSCertificate()
            val sig = Signature.getInstance("SHA256withRSA").run { initSign(keys.private); update(tbs.encoded); sign() }
            val der = DERSequence(arrayOf(tbs, algo, DERBitString(sig))).encoded
            keys to CertificateFactory.getInstance("X.509").generateCertificate(der.inputStream()) as X509Certificate
        }

        private fun fid(b: ByteArray) = ((b[0].toInt() and 0xFF) shl 8) or (b[1].toInt() and 0xFF)
        private fun sw(sw: Int) = byteArrayOf((sw shr 8).toByte(), sw.toByte())
        private fun ByteArray.toHex() = joinToString("") { "%02X".format(it) }

        private fun tlv(tag: Int, v: ByteArray): ByteArray {
            val len = when {
                v.size < 0x80 -> byteArrayOf(v.size.toByte())
                v.size < 0x100 -> byteArrayOf(0x81.toByte(), v.size.toByte())
                else -> byteArrayOf(0x82.toByte(), (v.size shr 8).toByte(), v.size.toByte())
            }
            return byteArrayOf(tag.toByte()) + len + v
        }

        private fun crypt(mode: Int, key: SecretKey, data: ByteArray): ByteArray =
            Cipher.getInstance("DESede/CBC/NoPadding").run { init(mode, key, IvParameterSpec(ByteArray(8))); doFinal(data) }

        private fun retailMac(key: SecretKey, padded: ByteArray): ByteArray {
            val mac = ISO9797Alg3Mac(DESEngine())
            mac.init(KeyParameter(key.encoded))
            mac.update(padded, 0, padded.size)
            return ByteArray(8).also { mac.doFinal(it, 0) }
        }
    }
}
