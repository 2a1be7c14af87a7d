/*
 * Lists the five capture steps a guide screen can be shown for.
 */
package vn.renrirex.ekyc.fragment

enum class GuideType {
    FRONT, BACK, SELFIE, MRZ, PASSPORT
}
