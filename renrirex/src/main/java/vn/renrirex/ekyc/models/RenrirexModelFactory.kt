/*
 * Converts a FrontResult into a flat RenrirexResult, copying each recognised field from its nullable
 * fields holder plus the top-level QR code and MRZ data.
 */
package vn.renrirex.ekyc.models

fun FrontResult.toRenrirexResult(): RenrirexResult {
    // If fields is null, every copied field becomes null, but qr_code and mrz_data still come from
    // the FrontResult itself.
    return RenrirexResult(
            id_number = fields?.id_number,
            name = fields?.name,
            gender = fields?.gender,
            home = fields?.home,
            type = fields?.type,
            nationality = fields?.nationality,
            resident = fields?.resident,
            doe = fields?.doe,
            doi = fields?.doi,
            religion = fields?.religion,
            ethnicity = fields?.ethnicity,
            country = fields?.country,
            poi = fields?.poi,
            code = fields?.code,
            pp_number = fields?.pp_number,
            features = fields?.features,
            birthday = fields?.birthday,
            home_entities = fields?.home_entities,
            resident_entities = fields?.resident_entities,
            qr_code = qr_code,
            mrz_data = mrz_data,
    )
}
