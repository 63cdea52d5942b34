// Stand-in for the mini-game SDK's UserAgreementChecker: the check is on with the setting -Dminigame.agreement.check=true.
package mini.sdk.internal.game.privacy;

public class UserAgreementChecker {
    public static boolean isCheckEnabled() {
        return Boolean.getBoolean("minigame.agreement.check");
    }
}
