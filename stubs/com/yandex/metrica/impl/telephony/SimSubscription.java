// Stand-in for an internal class of Yandex Metrica (com.yandex.metrica.impl.telephony), not the
// library's code: only the members this project calls, written from ActiveSubscriptions.
package com.yandex.metrica.impl.telephony;

/** One active SIM: its MCC and MNC (null when unknown), data roaming and carrier name. */
public final class SimSubscription {
    private final Integer mcc;
    private final Integer mnc;
    private final boolean dataRoaming;
    private final String carrierName;

    public SimSubscription(Integer mcc, Integer mnc, boolean dataRoaming, String carrierName) {
        this.mcc = mcc;
        this.mnc = mnc;
        this.dataRoaming = dataRoaming;
        this.carrierName = carrierName;
    }

    public Integer getMcc() {
        return mcc;
    }

    public Integer getMnc() {
        return mnc;
    }

    public boolean isDataRoaming() {
        return dataRoaming;
    }

    public String getCarrierName() {
        return carrierName;
    }

    @Override
    public String toString() {
        return "SimSubscription{mcc=" + mcc + ", mnc=" + mnc + ", dataRoaming=" + dataRoaming
                + ", carrierName='" + carrierName + "'}";
    }
}
