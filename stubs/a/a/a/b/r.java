package a.a.a.b;

/**
 * Stand-in for the support library's activity base class (an obfuscated outside class that is not
 * available here). BaseActivity extends it; a plain Activity is enough for the project's code.
 */
public class r extends android.app.Activity {
}
