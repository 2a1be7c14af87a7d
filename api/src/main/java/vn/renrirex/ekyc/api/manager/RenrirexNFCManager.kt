/*
 * Fetches the NFC location response, building a new repository for the given base URL on each
 * call.
 */
package vn.renrirex.ekyc.api.manager

import vn.renrirex.ekyc.api.repository.RenrirexNFCRepository
import vn.renrirex.ekyc.core.model.dto.NFCLocationResp

object RenrirexNFCManager {
    private val classTag: String = RenrirexNFCManager::class.java.simpleName


    suspend fun getNFCLocation(baseURL: String): NFCLocationResp? {
        val nfcRepository = RenrirexNFCRepository(baseURL)
        return nfcRepository.getNFCLocation()
    }
}
