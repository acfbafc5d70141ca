/*
 * Parcelable record of a machine JSON object, a component id and three indexes for bearing, plane
 * and orientation, written to and read from a Parcel field by field. It has no setters, so values
 * change only through a new instance or through the JSONObject returned by getMachine.
 */
package com.zalmefen.apusnodeconfiguration.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class EndpointBearingMap implements Parcelable {

    /**
     * Android uses this to rebuild instances from a Parcel and to allocate arrays of them.
     */
    public static final Creator<EndpointBearingMap> CREATOR = new Creator<EndpointBearingMap>() {
        @Override
        public EndpointBearingMap createFromParcel(final Parcel in) {
            return new EndpointBearingMap(in);
        }

        @Override
        public EndpointBearingMap[] newArray(final int size) {
            return new EndpointBearingMap[size];
        }
    };
    private JSONObject mMachine;
    private String mComponentId;
    private int mBearingIndex;
    private int mPlaneIndex;
    private int mOrientationIndex;

    public EndpointBearingMap(final JSONObject machine, final String componentId,
                               final int bearingIndex, final int planeIndex,
                               final int orientationIndex) {
        mMachine = machine;
        mComponentId = componentId;
        mBearingIndex = bearingIndex;
        mPlaneIndex = planeIndex;
        mOrientationIndex = orientationIndex;

    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. A JSON parse failure leaves
     * mMachine null, but the remaining reads still run, which keeps the parcel position aligned.
     */
    private EndpointBearingMap(final Parcel in) {
        try {
            mMachine = new JSONObject(in.readString());
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        mComponentId = in.readString();
        mBearingIndex = in.readInt();
        mPlaneIndex = in.readInt();
        mOrientationIndex = in.readInt();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The machine is written as its JSON text, so mMachine must be non-null here.
        dest.writeString(mMachine.toString());
        dest.writeString(mComponentId);
        dest.writeInt(mBearingIndex);
        dest.writeInt(mPlaneIndex);
        dest.writeInt(mOrientationIndex);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are stored.
        return 0;
    }

    public int getBearingIndex() {
        return mBearingIndex;
    }

    public String getComponentId() {
        return mComponentId;
    }

    public JSONObject getMachine() {
        return mMachine;
    }

    public int getOrientationIndex() {
        return mOrientationIndex;
    }

    public int getPlaneIndex() {
        return mPlaneIndex;
    }

}
