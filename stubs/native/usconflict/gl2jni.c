/*
 * Stand-in for the game's native engine (libgl2jni), which is not part of this project. Each
 * GL2JNILib native prints one line, its name and arguments, to standard output through
 * System.out, so that a run shows what the engine received and a test can read it.
 */
#include "../engine_print.h"

#define FN(name) JNIEXPORT void JNICALL Java_com_cylanor_usconflict_GL2JNILib_##name

FN(create)(JNIEnv *env, jclass c) { emit(env, "create()"); }
FN(destroy)(JNIEnv *env, jclass c) { emit(env, "destroy()"); }
FN(init)(JNIEnv *env, jclass c, jint w, jint h, jboolean http) { emit(env, "init(%d, %d, %s)", w, h, B(http)); }
FN(step)(JNIEnv *env, jclass c) { emit(env, "step()"); }
FN(onAdFinished)(JNIEnv *env, jclass c, jstring network, jboolean completed)
{ emit(env, "onAdFinished(%s, %s)", Q(network), B(completed)); }
FN(setAdID)(JNIEnv *env, jclass c, jstring id) { emit(env, "setAdID(%s)", Q(id)); }
FN(setCOPPA)(JNIEnv *env, jclass c, jboolean restricted) { emit(env, "setCOPPA(%s)", B(restricted)); }
FN(gpgsLoginResult)(JNIEnv *env, jclass c, jboolean ok, jstring name, jstring id)
{ emit(env, "gpgsLoginResult(%s, %s, %s)", B(ok), Q(name), Q(id)); }
FN(onPermissionGranted)(JNIEnv *env, jclass c, jstring permission, jboolean granted)
{ emit(env, "onPermissionGranted(%s, %s)", Q(permission), B(granted)); }
FN(onDialogButtonPressed)(JNIEnv *env, jclass c, jint button) { emit(env, "onDialogButtonPressed(%d)", button); }
FN(onScreenKeyboardOnClosed)(JNIEnv *env, jclass c, jstring text, jboolean cancelled)
{ emit(env, "onScreenKeyboardOnClosed(%s, %s)", Q(text), B(cancelled)); }
FN(googlePlayStoreOnPurchaseFinished)(JNIEnv *env, jclass c, jstring sku, jint status, jstring json, jstring signature)
{ emit(env, "googlePlayStoreOnPurchaseFinished(%s, %d, %s, %s)", Q(sku), status, Q(json), Q(signature)); }
FN(googlePlayStoreOnSkuDetail)(JNIEnv *env, jclass c, jstring sku, jstring title, jstring price, jlong micros)
{ emit(env, "googlePlayStoreOnSkuDetail(%s, %s, %s, %lld)", Q(sku), Q(title), Q(price), (long long) micros); }
FN(googlePlayStoreOnQueryFinished)(JNIEnv *env, jclass c, jint code) { emit(env, "googlePlayStoreOnQueryFinished(%d)", code); }
FN(googlePlayStoreOnConsumeFinished)(JNIEnv *env, jclass c, jstring sku, jint status)
{ emit(env, "googlePlayStoreOnConsumeFinished(%s, %d)", Q(sku), status); }
FN(setMouseMode)(JNIEnv *env, jclass c, jboolean mouse) { emit(env, "setMouseMode(%s)", B(mouse)); }
FN(touch)(JNIEnv *env, jclass c, jint phase, jint x, jint y, jint id, jint count)
{ emit(env, "touch(%d, %d, %d, %d, %d)", phase, x, y, id, count); }
FN(gamepadbutton)(JNIEnv *env, jclass c, jint key, jboolean pressed) { emit(env, "gamepadbutton(%d, %s)", key, B(pressed)); }
FN(gamepadaxis)(JNIEnv *env, jclass c, jfloat x, jfloat y, jfloat z, jfloat rz, jfloat hx, jfloat hy, jfloat brake, jfloat gas)
{ emit(env, "gamepadaxis(%g, %g, %g, %g, %g, %g, %g, %g)", x, y, z, rz, hx, hy, brake, gas); }
FN(keyboardEvent)(JNIEnv *env, jclass c, jint key, jboolean pressed) { emit(env, "keyboardEvent(%d, %s)", key, B(pressed)); }
FN(mouseWheel)(JNIEnv *env, jclass c, jfloat value) { emit(env, "mouseWheel(%g)", value); }
FN(onBackPressed)(JNIEnv *env, jclass c) { emit(env, "onBackPressed()"); }
