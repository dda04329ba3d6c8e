package ac

import android.content.Context

// A simple class to hold the context.
class ContextHolder(val context: Context)
