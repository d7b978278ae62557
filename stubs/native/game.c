/*
 * Stand-in for the game's native library (the engine's C++ side, which is not rebuilt here).
 * It receives what the Java side hands the game and reports each call through android.util.Log,
 * under the tag "game", so that a run shows what the game was handed.
 */
#include <jni.h>
#include <stdio.h>

static void report(JNIEnv *env, const char *message)
{
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "game"),
			(*env)->NewStringUTF(env, message));
}

JNIEXPORT void JNICALL Java_com_obvilor_iap_PurchaseWrapper_handleMessage(JNIEnv *env, jclass cls,
		jstring sku, jint state)
{
	char message[512];
	const char *chars = (*env)->GetStringUTFChars(env, sku, NULL);
	snprintf(message, sizeof message, "handleMessage(%s, %d)", chars, (int) state);
	(*env)->ReleaseStringUTFChars(env, sku, chars);
	report(env, message);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_lib_Cocos2dxDialog_returnAlertView(JNIEnv *env, jclass cls,
		jint widgetId, jint buttonId)
{
	char message[64];
	snprintf(message, sizeof message, "returnAlertView(%d, %d)", (int) widgetId, (int) buttonId);
	report(env, message);
}
