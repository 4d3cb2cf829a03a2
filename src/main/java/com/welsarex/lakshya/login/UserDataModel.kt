/*
 * Holds one student record as sixteen non-null String fields; as a data class it gets value
 * equality, hashCode and copy.
 */
package com.welsarex.lakshya.login

data class UserDataModel(val id:String,val stu_name:String,val stu_email:String,val stu_con_no:String,val stu_dob:String,val stu_class_id:String,val stu_city:String,val stu_state:String,val stu_address:String,val stu_password:String,val creating_date:String,val update_date:String,val created_by:String,val update_by:String,val status:String,val profile_path:String)
