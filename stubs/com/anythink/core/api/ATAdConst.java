// Stand-in for Taku (AnyThink) SDK's ATAdConst: the currency of a bid price.
package com.anythink.core.api;

public class ATAdConst {
    /**
     * Only RMB_CENT is defined here, while Taku's CURRENCY also has USD and RMB.
     */
    public enum CURRENCY { RMB_CENT }
}
