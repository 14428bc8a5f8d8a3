/* Stand-in for the app's libnative-lib (com.android.base.CheckUtil): the genuine-copy check and the
 * protocol key. isOk never answers "1", so the genuine-app check stays in force; getAesKey answers the
 * AES key that the backend stand-in (stubs/server) also uses. */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_android_base_CheckUtil_isOk(JNIEnv *env, jclass cls, jobject context) {
    return (*env)->NewStringUTF(env, "0");
}

JNIEXPORT jstring JNICALL Java_com_android_base_CheckUtil_getAesKey(JNIEnv *env, jclass cls, jobject context) {
    return (*env)->NewStringUTF(env, "StandInRemoteKey");
}
