// Stand-in for the Firebase client (com.google.firebase.ktx): its clients reach Google's servers
// only through Google Play services, which these machines lack. Only what the app calls is here.
package com.google.firebase.ktx

/** Receiver of the Firebase client extensions, such as `Firebase.remoteConfig`. */
object Firebase
