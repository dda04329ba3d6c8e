/*
 * Immutable value holding a TXT record's data string and time-to-live, compared by value against
 * any TxtRecord.
 */
package com.smaato.sdk.core.locationaware;

public final class DataTxtRecord extends TxtRecord {
    public final String recordData;
    public final int recordTtl;

    /**
     * A null data string throws NullPointerException before either field is set; any ttl int,
     * including zero or negative, is accepted.
     */
    public DataTxtRecord(String str, int i) {
        if (str != null) {
            this.recordData = str;
            this.recordTtl = i;
            return;
        }
        throw new NullPointerException("Null data");
    }

    @Override
    public final String data() {
        return this.recordData;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result = true;
        if (obj == this) {
            return true;
        }
        // Comparison goes through the TxtRecord accessors, so another TxtRecord implementation
        // with the same data and ttl counts as equal.
        if (!(obj instanceof TxtRecord)) {
            return false;
        }
        TxtRecord txtRecord = (TxtRecord) obj;
        if (!this.recordData.equals(txtRecord.data()) || this.recordTtl != txtRecord.ttl()) {
            result = false;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // Mixes the data hash and ttl with the constant 1000003; equal records hash equally
        // because both inputs are exactly the fields compared in equals.
        return ((this.recordData.hashCode() ^ 1000003) * 1000003) ^ this.recordTtl;
    }

    @Override
    public final String toString() {
        // Uses the supertype name: data "v=1" with ttl 300 prints TxtRecord{data=v=1, ttl=300}.
        return new StringBuilder("TxtRecord{data=").append(this.recordData).append(", ttl=").append(this.recordTtl).append("}").toString();
    }

    @Override
    public final int ttl() {
        return this.recordTtl;
    }
}
