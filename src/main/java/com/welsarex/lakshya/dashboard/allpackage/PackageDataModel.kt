/*
 * Holds one package's details as nine read-only Strings, all set together by the single
 * constructor.
 */
package com.welsarex.lakshya.dashboard.allpackage

/**
 * As a plain class, not a data class, two instances with equal fields are not equal, and toString
 * shows no fields.
 */
class PackageDataModel {
    val Packeg_Id: String
    val Packeg_Name: String
    val Packeg_Amount: String
    val Packeg_duration: String
    val Packeg_Image: String
    val Packeg_Discriptio: String
    val Subject_Name: String
    val Subject_Id: String
    /**
     * PackageAdapter maps "0" to Pending and "2" to Purchased. Other values, "1" included, mean Buy.
     */
    val status: String

    /**
     * Takes every field by position in declaration order, so swapping two String arguments
     * compiles without complaint.
     */
    constructor(Packeg_Id: String,
                Packeg_Name: String,
                Packeg_Amount: String,
                Packeg_duration: String,
                Packeg_Image: String,
                Packeg_Discriptio: String,
                Subject_Name: String,
                Subject_Id: String,
                status: String)
    {
        this.Packeg_Id = Packeg_Id
        this.Packeg_Name = Packeg_Name
        this.Packeg_Amount = Packeg_Amount
        this.Packeg_duration = Packeg_duration
        this.Packeg_Image = Packeg_Image
        this.Packeg_Discriptio = Packeg_Discriptio
        this.Subject_Name = Subject_Name
        this.Subject_Id = Subject_Id
        this.status = status
    }
}
