/*
 * Stand-in for the game's native engine library (libgame.so), which is not in this project:
 * only getSignCode, which keeps the signature key that AppIdentity hands it and prints it.
 */
#include <jni.h>
#include <stdio.h>

static jint signCode;

JNIEXPORT void JNICALL Java_net_zalnetix_util_AppIdentity_getSignCode(JNIEnv *env, jobject self, jint key)
{
	signCode = key;
	fprintf(stderr, "native getSignCode: %d\n", (int) signCode);
	fflush(stderr);
}
