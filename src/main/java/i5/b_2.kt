package i5

import io.ktor.utils.io.p_2

import java.nio.charset.Charset

class b_2(
    val b: t6.b_2<Any?>,
    val c: Charset,
    val d: q5.a_2,
    val e: p_2,
    val a: Int
) : t6.b_2<Any?> {
    // converts the incoming value with the charset, type info and content, then passes the result downstream
    override suspend fun a(o: Any?) {
        // Mode 0 treats the value as j5.g_2 and any other mode as k5.f_2; a value of the wrong
        // type throws ClassCastException.
        when (a) {
            0 -> {
                b.a(
                    (o as j5.g_2).a(
                        c,
                        d,
                        e
                    )
                )
            }
            else -> {
                b.a(
                    (o as k5.f_2).a(
                        c,
                        d,
                        e
                    )
                )
            }
        }
    }
}
