/*
 * Carries a vehicle's registration data, certificate photos and dates between screens as a
 * Parcelable. The private Parcel constructor reads the fields in exactly the order writeToParcel
 * writes them: six ints, twenty-four strings, two doubles, then seven longs. Adding or moving a
 * field means changing both methods at the same position; otherwise every later value is read into
 * the wrong field.
 */
package com.syreno.truckmarket.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * desc   : 车辆资料
 */
public final class CarDataBean implements Parcelable {

    public int intentType;
    public int carOwner;
    public int upPermit;
    public int status;
    public int actualCheckStatus;
    public int isHasUpdatePermission;
    /**
     * Identification and registration text fields; nothing in this class sets them, so any of them
     * may be null.
     */
    public String platenum;
    public String vin;
    public String enginenum;
    public String registcontrol;
    public String roadtransportcertificatenumber;
    public String ownername;
    public String vehicleBrand;
    public String outerSize;
    public String archivesNumber;
    public String driverId;
    public String auditmemo;
    /** 以下三项为字典编码 */
    public String vehicleplatecolorcode;
    public String category;
    public String fueltype;
    /** 以下为照片文件名 */
    public String drivingLicenseFrontPhoto;
    public String drivingLicenseBackPhoto;
    public String carAllPhoto;
    public String carHeardPhoto;
    public String carTailPhoto;
    public String yearValidity;
    public String insurancecertificatefileid;
    public String affiliatedPhoto;
    /** 行驶证、道路运输证剩余天数 */
    public String vehicleLicenseDate;
    public String roadTransportCertificateDate;
    public double vehicletonnage;
    public double grossmass;
    /** 以下为日期毫秒值 */
    public long issuedate;
    public long insurancedate;
    public long loadLicenseValidity;
    public long drivingLicenseValidity;
    public long registdate;
    public long operateddate;
    public long createdate;

    /**
     * Leaves every field at its Java default: null strings and zero numbers.
     */
    public CarDataBean() {
    }

    private CarDataBean(Parcel in) {
        // Reading starts with the six int fields, in the same order as the first six writeInt
        // calls.
        intentType = in.readInt();
        carOwner = in.readInt();
        upPermit = in.readInt();
        status = in.readInt();
        actualCheckStatus = in.readInt();
        isHasUpdatePermission = in.readInt();
        // The twenty-four strings follow; readString gives back null wherever null was written, so
        // unset fields stay unset after the round trip.
        platenum = in.readString();
        vin = in.readString();
        enginenum = in.readString();
        registcontrol = in.readString();
        roadtransportcertificatenumber = in.readString();
        ownername = in.readString();
        vehicleBrand = in.readString();
        outerSize = in.readString();
        archivesNumber = in.readString();
        driverId = in.readString();
        auditmemo = in.readString();
        vehicleplatecolorcode = in.readString();
        category = in.readString();
        fueltype = in.readString();
        drivingLicenseFrontPhoto = in.readString();
        drivingLicenseBackPhoto = in.readString();
        carAllPhoto = in.readString();
        carHeardPhoto = in.readString();
        carTailPhoto = in.readString();
        yearValidity = in.readString();
        insurancecertificatefileid = in.readString();
        affiliatedPhoto = in.readString();
        vehicleLicenseDate = in.readString();
        roadTransportCertificateDate = in.readString();
        // Tonnage and gross mass are read as doubles before the seven date longs; a mismatched
        // read type here would shift every value after it.
        vehicletonnage = in.readDouble();
        grossmass = in.readDouble();
        issuedate = in.readLong();
        insurancedate = in.readLong();
        loadLicenseValidity = in.readLong();
        drivingLicenseValidity = in.readLong();
        registdate = in.readLong();
        operateddate = in.readLong();
        createdate = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract the Parcel constructor above relies on: ints, strings,
        // doubles, longs.
        dest.writeInt(intentType);
        dest.writeInt(carOwner);
        dest.writeInt(upPermit);
        dest.writeInt(status);
        dest.writeInt(actualCheckStatus);
        dest.writeInt(isHasUpdatePermission);
        dest.writeString(platenum);
        dest.writeString(vin);
        dest.writeString(enginenum);
        dest.writeString(registcontrol);
        dest.writeString(roadtransportcertificatenumber);
        dest.writeString(ownername);
        dest.writeString(vehicleBrand);
        dest.writeString(outerSize);
        dest.writeString(archivesNumber);
        dest.writeString(driverId);
        dest.writeString(auditmemo);
        dest.writeString(vehicleplatecolorcode);
        dest.writeString(category);
        dest.writeString(fueltype);
        dest.writeString(drivingLicenseFrontPhoto);
        dest.writeString(drivingLicenseBackPhoto);
        dest.writeString(carAllPhoto);
        dest.writeString(carHeardPhoto);
        dest.writeString(carTailPhoto);
        dest.writeString(yearValidity);
        dest.writeString(insurancecertificatefileid);
        dest.writeString(affiliatedPhoto);
        dest.writeString(vehicleLicenseDate);
        dest.writeString(roadTransportCertificateDate);
        // Doubles and longs are written last; a new field has to be added at the same position in
        // both lists.
        dest.writeDouble(vehicletonnage);
        dest.writeDouble(grossmass);
        dest.writeLong(issuedate);
        dest.writeLong(insurancedate);
        dest.writeLong(loadLicenseValidity);
        dest.writeLong(drivingLicenseValidity);
        dest.writeLong(registdate);
        dest.writeLong(operateddate);
        dest.writeLong(createdate);
    }

    /**
     * Returns 0 because the bean holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild the bean from a Parcel through the private constructor; newArray only
     * allocates an array of nulls.
     */
    public static final Creator<CarDataBean> CREATOR = new Creator<CarDataBean>() {
        @Override
        public CarDataBean createFromParcel(Parcel in) {
            return new CarDataBean(in);
        }

        @Override
        public CarDataBean[] newArray(int size) {
            return new CarDataBean[size];
        }
    };
}
