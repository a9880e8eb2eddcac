/*
 * Holds the relative endpoint paths for the patient app's server calls as companion constants, so
 * any caller can read them without creating an instance and append them to a base address.
 */
package com.welvato.patient.util

public class ApiCalls {

    companion object {
        public val GET_OTP_BY_EMAIL_API = "common/sendOTP.php"
        public val GET_OTP_BY_MOBILE_API = "common/sendOTPMobile.php"
        /**
         * Unlike the other paths, this one sits under the patientapp folder rather than common or
         * patient.
         */
        public val GET_OTP_BY_QR_CODE_API = "patientapp/sendOTPByQRID.php"
        public val GET_CONNECTIONS_API = "common/getUserByMobileAndOTP.php"
        public val GET_PATIENT_DETAILS_API = "patient/login.php"
        public val REGISTER_PATIENT_API = "patient/registerPatient.php"
        public val CHANGE_CREDENTIALS_API = "patient/setLoginCredentials.php"
        public val CHANGE_PASSWORD_WITH_OTP_API = "common/changePasswordWithOTP.php"
        public val GET_DOCTOR_CODE_DETAILS_API = "patient/getDoctorDetails.php"
    }


}
