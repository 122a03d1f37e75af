/*
 * Models one payment channel shown to the user, with an id, a name, owner identity, the available
 * amount as a string, bind and open flags and a selection flag, and makes it Parcelable so it can
 * pass between Android components. writeToParcel and the Parcel constructor must handle fields in
 * the same order: id, name, realName, certNo, avlAmount, hasBind, hasOpen, then selection as a
 * byte. Both subclasses add fields without overriding writeToParcel, and CREATOR always rebuilds a
 * plain Paychannel.
 */
package com.lannolor.hrdapp.common.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Paychannel implements Parcelable {
    private int id=0;
    private String name="";
    private String realName="";
    private String certNo="";

    private String avlAmount="";
    /**
     * Int flags; PaychannelKuaijie sets both to 1 when its balance is positive.
     */
    private int hasBind = 0;
    private int hasOpen = 0;
    private boolean isSelected=false;

    /**
     * Channel id constants; the MonthlyInvest constructors of both subclasses set id to
     * PAY_CHANNEL_LIANLIAN.
     */
    public static final int PAY_CHANNEL_HUIFU = 1;
    public static final int PAY_CHANNEL_LIANLIAN = 2;
    public static final int PAY_CHANNEL_BANK = -1;
    public static final int PAY_CHANNEL_POCKET = 11;


    public Paychannel() {

    }

    /**
     * Reads fields back in exactly the order writeToParcel wrote them; changing one side without
     * the other misaligns every later field.
     */
    protected Paychannel(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.realName = in.readString();
        this.certNo = in.readString();
        this.avlAmount = in.readString();
        this.hasBind = in.readInt();
        this.hasOpen = in.readInt();
        this.isSelected = in.readByte() != 0;
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents mask is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Reads this class's own fields directly rather than through the getters.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.realName);
        dest.writeString(this.certNo);
        dest.writeString(this.avlAmount);
        dest.writeInt(this.hasBind);
        dest.writeInt(this.hasOpen);
        // The flag travels as a single byte, 1 or 0; the constructor reads any nonzero byte as
        // true.
        dest.writeByte((byte) (this.isSelected ? 1 : 0));
    }

    /**
     * Required by Parcelable; unparcelling yields a Paychannel built by the protected constructor,
     * not a subclass.
     */
    public static final Creator<Paychannel> CREATOR = new Creator<Paychannel>() {
        @Override
        public Paychannel createFromParcel(Parcel in) {
            return new Paychannel(in);
        }

        @Override
        public Paychannel[] newArray(int size) {
            return new Paychannel[size];
        }
    };

    public String getAvlAmount() {
        return avlAmount;
    }

    public String getCertNo() {
        return certNo;
    }

    public int getHasBind() {
        return hasBind;
    }

    public int getHasOpen() {
        return hasOpen;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRealName() {
        return realName;
    }



    public void setAvlAmount(String value) {
        this.avlAmount = value;
    }

    public void setCertNo(String value) {
        this.certNo = value;
    }

    public void setHasBind(int value) {
        this.hasBind = value;
    }

    public void setHasOpen(int value) {
        this.hasOpen = value;
    }

    public void setId(int value) {
        this.id = value;
    }

    public void setName(String value) {
        this.name = value;
    }

    public void setRealName(String value) {
        this.realName = value;
    }




    public boolean isSelected() {
        return this.isSelected;
    }

    public void setIsSelected(boolean value) {
        this.isSelected = value;
    }
}
