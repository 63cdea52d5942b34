/*
 * Keeps one lazily created instance that receives the device advertising identifiers OAID, VAID
 * and AAID through the MSA identifier callback. It stores them and logs them together with the
 * supplier's support flag. The getters return whatever the last callback or setter stored, and
 * they return null before either has run.
 */
package com.pribebex.mtchannnel.channel;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class AppCompat implements IIdentifierListener {
    public static AppCompat getInstance() {
        if (instance == null) {
            instance = new AppCompat();
        }
        return instance;
    }

    @Override
    public void OnSupport(boolean support, IdSupplier idSupplier) {
        // A null supplier returns early and leaves earlier values untouched. The logged support
        // flag comes from the supplier's isSupported(), not from the support parameter.
        if (idSupplier == null) {
            return;
        }
         oaid = idSupplier.getOAID();
         vaid = idSupplier.getVAID();
        aaid = idSupplier.getAAID();

        String result = "support: "+ (idSupplier.isSupported() ? "true" : "false") + "\n" +
                "OAID: " + oaid + "\n" +
                "VAID: " + vaid + "\n" +
                "AAID: " + aaid + "\n";
        Log.d("SdkDemo: ", result);
    }


    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getVaid() {
        return vaid;
    }

    public void setVaid(String vaid) {
        this.vaid = vaid;
    }

    public String getAaid() {
        return aaid;
    }

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    private Context mContext;
    private String oaid;
    private String vaid;
    private String aaid;
    private static final String TAG = "AppCompat";
    private  static AppCompat instance = null;
    private AppCompat() {

    }

}
