/*
 * Stand-in for the Horque engine (libhorque.so), which is not rebuilt here: every native of
 * com.privera.android.horque.NativeBindings. What tells the engine something is handed, by name
 * with its arguments, to standin.Engine (stubs/java), which logs and keeps it; what asks the engine
 * for a value gets a plain default (HTTPPostData: true, keep streaming).
 */
#include <jni.h>
#include <stdarg.h>

#define NB(name) Java_com_privera_android_horque_NativeBindings_##name

/* standin.Engine.told(name, args); args holds n Java objects */
static void tell(JNIEnv *env, const char *name, int n, ...)
{
    jclass engine = (*env)->FindClass(env, "standin/Engine");
    jmethodID told = (*env)->GetStaticMethodID(env, engine, "told", "(Ljava/lang/String;[Ljava/lang/Object;)V");
    jclass object = (*env)->FindClass(env, "java/lang/Object");
    jobjectArray args = (*env)->NewObjectArray(env, n, object, NULL);
    va_list ap;
    va_start(ap, n);
    for (int i = 0; i < n; i++)
        (*env)->SetObjectArrayElement(env, args, i, va_arg(ap, jobject));
    va_end(ap);
    (*env)->CallStaticVoidMethod(env, engine, told, (*env)->NewStringUTF(env, name), args);
}

static jobject box_int(JNIEnv *env, jint v)
{
    jclass c = (*env)->FindClass(env, "java/lang/Integer");
    return (*env)->CallStaticObjectMethod(env, c, (*env)->GetStaticMethodID(env, c, "valueOf", "(I)Ljava/lang/Integer;"), v);
}

static jobject box_long(JNIEnv *env, jlong v)
{
    jclass c = (*env)->FindClass(env, "java/lang/Long");
    return (*env)->CallStaticObjectMethod(env, c, (*env)->GetStaticMethodID(env, c, "valueOf", "(J)Ljava/lang/Long;"), v);
}

static jobject box_bool(JNIEnv *env, jboolean v)
{
    jclass c = (*env)->FindClass(env, "java/lang/Boolean");
    return (*env)->CallStaticObjectMethod(env, c, (*env)->GetStaticMethodID(env, c, "valueOf", "(Z)Ljava/lang/Boolean;"), v);
}

static jstring str(JNIEnv *env, const char *s)
{
    return (*env)->NewStringUTF(env, s);
}

/* lifecycle */
JNIEXPORT void JNICALL NB(OnCreate)(JNIEnv *env, jclass c, jobject activity) { tell(env, "OnCreate", 1, activity); }
JNIEXPORT void JNICALL NB(OnDestroy)(JNIEnv *env, jclass c) { tell(env, "OnDestroy", 0); }
JNIEXPORT void JNICALL NB(OnStart)(JNIEnv *env, jclass c) { tell(env, "OnStart", 0); }
JNIEXPORT void JNICALL NB(OnStop)(JNIEnv *env, jclass c) { tell(env, "OnStop", 0); }
JNIEXPORT void JNICALL NB(OnResume)(JNIEnv *env, jclass c) { tell(env, "OnResume", 0); }
JNIEXPORT void JNICALL NB(OnRestart)(JNIEnv *env, jclass c) { tell(env, "OnRestart", 0); }
JNIEXPORT void JNICALL NB(OnPause)(JNIEnv *env, jclass c) { tell(env, "OnPause", 0); }
JNIEXPORT void JNICALL NB(SetAssetManager)(JNIEnv *env, jclass c, jobject assets) { tell(env, "SetAssetManager", 1, assets); }
JNIEXPORT void JNICALL NB(OnSurfaceChanged)(JNIEnv *env, jclass c, jobject surface, jint w, jint h)
{
    tell(env, "OnSurfaceChanged", 3, surface, box_int(env, w), box_int(env, h));
}

/* HTTP: the body streamed to the engine, then the completion */
JNIEXPORT jboolean JNICALL NB(HTTPPostData)(JNIEnv *env, jclass c, jint id, jbyteArray data, jint size)
{
    jbyteArray chunk = (*env)->NewByteArray(env, size);
    jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
    (*env)->SetByteArrayRegion(env, chunk, 0, size, bytes);
    (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
    tell(env, "HTTPPostData", 2, box_int(env, id), chunk);
    return JNI_TRUE;
}
JNIEXPORT void JNICALL NB(HTTPPostComplete)(JNIEnv *env, jclass c, jint id, jboolean fatal, jint error)
{
    tell(env, "HTTPPostComplete", 3, box_int(env, id), box_bool(env, fatal), box_int(env, error));
}

/* messages */
JNIEXPORT void JNICALL NB(PostNativeResult)(JNIEnv *env, jclass c, jobject result) { tell(env, "PostNativeResult", 1, result); }
JNIEXPORT void JNICALL NB(SendNativeMessage)(JNIEnv *env, jclass c, jstring name, jobjectArray args)
{
    jclass engine = (*env)->FindClass(env, "standin/Engine");
    jmethodID told = (*env)->GetStaticMethodID(env, engine, "told", "(Ljava/lang/String;[Ljava/lang/Object;)V");
    (*env)->CallStaticVoidMethod(env, engine, told, name, args);
}
JNIEXPORT void JNICALL NB(SendNative)(JNIEnv *env, jclass c, jstring api, jstring content, jstring version, jstring requestId,
                                      jstring key, jstring gameid, jstring url, jstring only, jstring signid)
{
    tell(env, "SendNative", 9, api, content, version, requestId, key, gameid, url, only, signid);
}

/* Google game services (no such service in this build) */
JNIEXPORT void JNICALL NB(GoogleGameServicesSignedIn)(JNIEnv *env, jclass c, jstring userId, jstring name)
{
    tell(env, "GoogleGameServicesSignedIn", 2, userId, name);
}
JNIEXPORT void JNICALL NB(GoogleGameServicesSignedOut)(JNIEnv *env, jclass c) { tell(env, "GoogleGameServicesSignedOut", 0); }
JNIEXPORT void JNICALL NB(GoogleGameServicesFriendsList)(JNIEnv *env, jclass c, jlong requestId, jstring token, jstring connected,
                                                         jobjectArray friends, jobjectArray gamers, jobjectArray stats)
{
    tell(env, "GoogleGameServicesFriendsList", 6, box_long(env, requestId), token, connected, friends, gamers, stats);
}
JNIEXPORT void JNICALL NB(GoogleGameServicesPic)(JNIEnv *env, jclass c, jlong requestId, jstring playerId, jstring picUrl, jstring filePath)
{
    tell(env, "GoogleGameServicesPic", 4, box_long(env, requestId), playerId, picUrl, filePath);
}

/* values the engine would know: plain defaults */
JNIEXPORT jboolean JNICALL NB(IsConsumable)(JNIEnv *env, jclass c, jstring productId) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL NB(IsDevServer)(JNIEnv *env, jclass c) { return JNI_FALSE; }
JNIEXPORT jstring JNICALL NB(GetPrivateCode)(JNIEnv *env, jclass c) { return str(env, ""); }
JNIEXPORT jstring JNICALL NB(At)(JNIEnv *env, jclass c, jint mode) { return str(env, ""); }
JNIEXPORT jstring JNICALL NB(GetTeamID)(JNIEnv *env, jclass c) { return str(env, ""); }
JNIEXPORT jstring JNICALL NB(getNativeMD5)(JNIEnv *env, jclass c, jstring data) { return str(env, ""); }
JNIEXPORT jboolean JNICALL NB(CheckGiftMD5)(JNIEnv *env, jclass c, jstring giftId, jstring giftMD5) { return JNI_FALSE; }
