/*
 * Adapts the query's result callback to a Kotlin function, forwarding agreed and msg unchanged.
 */
package mini.sdk.internal.game.privacy

/** Handed to ChannelProxy.queryUserPrivacyAgreement: passes its answer on to the result handler. */
class AgreementQueryCallback(private val resultHandler: (Boolean, String?) -> Unit) {
    fun onResult(agreed: Boolean, msg: String?) {
        resultHandler(agreed, msg)
    }
}
