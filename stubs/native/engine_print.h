/*
 * Shared by the engine stand-ins: emit prints one line through System.out (so a test that sets
 * System.out reads it), quote shows a Java string in quotes, B a boolean.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

#define B(v) ((v) ? "true" : "false")
#define Q(s) quote(env, s, (char[2048]){0})

/* A Java string as a quoted C string in buf, or null. */
static const char *quote(JNIEnv *env, jstring s, char *buf)
{
    if (s == NULL) return "null";
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    snprintf(buf, 2048, "\"%s\"", c);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return buf;
}

static void emit(JNIEnv *env, const char *format, ...)
{
    char line[8192];
    va_list args;
    va_start(args, format);
    vsnprintf(line, sizeof line, format, args);
    va_end(args);
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jobject out = (*env)->GetStaticObjectField(env, system, (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
    jclass stream = (*env)->GetObjectClass(env, out);
    (*env)->CallVoidMethod(env, out, (*env)->GetMethodID(env, stream, "println", "(Ljava/lang/String;)V"), (*env)->NewStringUTF(env, line));
    (*env)->CallVoidMethod(env, out, (*env)->GetMethodID(env, stream, "flush", "()V"));
}
