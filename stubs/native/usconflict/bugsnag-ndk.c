/*
 * Stand-in for Bugsnag's NDK library, which is built for Android devices only. GL2JNIActivity
 * loads it by name before Bugsnag starts; it holds nothing.
 */
