package com.zalmefen.codescanner

import android.nfc.Tag
import android.nfc.tech.MifareUltralight
import java.io.IOException
import java.nio.charset.Charset

class NfcPayloadParser {

    /**
     * Get the ndef byte array and convert the payload to readable data.
     *
     * @param payloadBytes the payload NDEF bytes
     *
     * @return String the parsed serial number
     */
    fun parseNdefBytePayload(payloadBytes: ByteArray): String {

        // NDEF text status byte: the top bit picks UTF-16 over UTF-8, and the low six bits give
        // the language code length.
        val textEncoding: String =
            if ((payloadBytes[0].toInt() and 128 shr 7).toByte() == 0x0.toByte()) "UTF-8" else "UTF-16" //Get the Text Encoding
        val languageCodeLength =
            (payloadBytes[0].toInt() and 63).toByte() //Get the Language Code, e.g. "en"
        //get the tag text
        val payload = String(
            payloadBytes,
            languageCodeLength + 1,
            payloadBytes.size - languageCodeLength - 1,
            Charset.forName(textEncoding)
        )
        // Drops the final character of the decoded text; an empty payload text would throw here.
        return payload.substring(0, payload.length - 1)
    }

    /**
     * Used in apparatus that support Mifare UL NFC.
     *
     * @param tag NFC tag(NDEF / Mifare UL)
     *
     * @return String the parsed serial number
     */
    @Throws(IOException::class)
    fun parseMifareUlTagPayload(tag: Tag): String? {
        // Returns null when the tag does not support Mifare Ultralight.
        val ndef: MifareUltralight? = MifareUltralight.get(tag)
        var resourceData: String? = null
        ndef?.use {
            // readPages(4) reads four pages starting at page 4, 16 bytes, all of it decoded as
            // ASCII.
            it.connect()
            //collect from page 4
            val payload: ByteArray = it.readPages(4)
            //close
            it.close()
            //return ascii data
            resourceData = Charset
                .forName("US-ASCII")
                .let {
                    charset -> String(payload, charset)
                }
        }
        return resourceData
    }

}
