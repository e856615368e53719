/*
 * Represents one goods entry that can be written to and rebuilt from an Android Parcel, with
 * twelve fields mixing ints, Strings and one float. writeToParcel and the protected Parcel
 * constructor move the fields in one fixed order, and CREATOR connects that constructor to the
 * Parcelable machinery. Equality and hashing rest solely on ID, so two entries with the same
 * non-null ID count as one in collections.
 */
package com.gz.goodneighbor.mvp_m.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodCar implements Parcelable{

    private int CONVERT;
    private int CREATE_TIME;
    private int FLAG;
    private String GOODS_ID;
    private String GOODS_NAME;
    private String GOODS_PIC;
    private String ID;
    private int INTEGRAL;
    /**
     * The only float field; it goes through writeFloat and readFloat, so changing its type means
     * changing both calls together.
     */
    private float PRICE;
    private int QUANTITY;
    private int RN;
    private String USERID;

    public void setCONVERT(int CONVERT) {
        this.CONVERT = CONVERT;
    }

    public int getCONVERT() {
        return CONVERT;
    }

    public void setCREATE_TIME(int CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }

    public int getCREATE_TIME() {
        return CREATE_TIME;
    }

    public void setFLAG(int FLAG) {
        this.FLAG = FLAG;
    }

    public int getFLAG() {
        return FLAG;
    }

    public void setGOODS_ID(String GOODS_ID) {
        this.GOODS_ID = GOODS_ID;
    }

    public String getGOODS_ID() {
        return GOODS_ID;
    }

    public void setGOODS_NAME(String GOODS_NAME) {
        this.GOODS_NAME = GOODS_NAME;
    }

    public String getGOODS_NAME() {
        return GOODS_NAME;
    }

    public void setGOODS_PIC(String GOODS_PIC) {
        this.GOODS_PIC = GOODS_PIC;
    }

    public String getGOODS_PIC() {
        return GOODS_PIC;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getID() {
        return ID;
    }

    public void setINTEGRAL(int INTEGRAL) {
        this.INTEGRAL = INTEGRAL;
    }

    public int getINTEGRAL() {
        return INTEGRAL;
    }

    public void setPRICE(float PRICE) {
        this.PRICE = PRICE;
    }

    public float getPRICE() {
        return PRICE;
    }

    public void setQUANTITY(int QUANTITY) {
        this.QUANTITY = QUANTITY;
    }

    public int getQUANTITY() {
        return QUANTITY;
    }

    public void setRN(int RN) {
        this.RN = RN;
    }

    public int getRN() {
        return RN;
    }

    public void setUSERID(String USERID) {
        this.USERID = USERID;
    }

    public String getUSERID() {
        return USERID;
    }

    @Override
    public int describeContents () {
        return 0;
    }

    @Override
    public void writeToParcel (Parcel dest, int flags) {
        //序列化顺序须与GoodCar(Parcel in)中的读取顺序一致
        dest.writeInt(CONVERT);
        dest.writeInt(CREATE_TIME);
        dest.writeInt(FLAG);
        dest.writeString(GOODS_ID);
        dest.writeString(GOODS_NAME);
        dest.writeString(GOODS_PIC);
        dest.writeString(ID);
        dest.writeInt(INTEGRAL);
        dest.writeFloat(PRICE);
        dest.writeInt(QUANTITY);
        dest.writeInt(RN);
        dest.writeString(USERID);
    }

    /**
     * Leaves ID null, so until setID is called the object equals only itself and hashes by
     * identity.
     */
    public GoodCar () {}

    /**
     * Reads in writeToParcel's order: three ints, four Strings, an int, the float, two ints, then
     * USERID.
     */
    protected GoodCar (Parcel in) {
        this.CONVERT = in.readInt();
        this.CREATE_TIME = in.readInt();
        this.FLAG = in.readInt();
        this.GOODS_ID = in.readString();
        this.GOODS_NAME = in.readString();
        this.GOODS_PIC = in.readString();
        this.ID = in.readString();
        this.INTEGRAL = in.readInt();
        this.PRICE = in.readFloat();
        this.QUANTITY = in.readInt();
        this.RN = in.readInt();
        this.USERID = in.readString();
    }

    public static final Parcelable.Creator<GoodCar> CREATOR = new Parcelable.Creator<GoodCar>() {
        @Override
        public GoodCar createFromParcel (Parcel source) {
            return new GoodCar(source);
        }

        @Override
        public GoodCar[] newArray (int size) {
            return new GoodCar[size];
        }
    };

    /**
     * The other object must be exactly GoodCar, since getClass is compared, and both IDs non-null
     * and equal. Example: two objects with ID "8" but different QUANTITY are equal; two with null
     * IDs are not.
     */
    @Override
    public boolean equals(Object o) {
        if(this==o) return true;
        if (o == null) return false;
        if (getClass() != o.getClass()) return false;
        GoodCar other = (GoodCar) o;
        return this.getID() != null
                && other.getID() != null
                && this.getID().equals(other.getID());
    }

    @Override
    public int hashCode() {
        // Uses the ID's hash when present, else Object's identity hash, matching equals. Calling
        // setID on an entry already held in a HashSet or as a HashMap key changes its hash, so
        // lookups would then miss it.
        return getID() != null ? getID().hashCode() : super.hashCode();
    }
}
