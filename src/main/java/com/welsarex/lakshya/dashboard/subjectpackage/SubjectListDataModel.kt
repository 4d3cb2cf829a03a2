/*
 * Holds one subject's image source, display name and id.
 */
package com.welsarex.lakshya.dashboard.subjectpackage

class SubjectListDataModel( val Subject_Image:String, val Subject_Name : String, val Subject_Id : String)
