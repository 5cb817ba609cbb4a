package i5

import io.ktor.serialization.kotlinx.KotlinxSerializationConverter
import io.ktor.serialization.kotlinx.KotlinxSerializationExtension
import io.ktor.util.reflect.TypeInfo
import io.ktor.utils.io.ByteReadChannel as p_2
import kotlinx.coroutines.flow.FlowCollector

import java.nio.charset.Charset

class b_2(
    val b: FlowCollector<Any?>,
    val c: Charset,
    val d: TypeInfo,
    val e: p_2,
    val a: Int
) : FlowCollector<Any?> {
    // converts the incoming value with the charset, type info and content, then passes the result downstream
    override suspend fun emit(o: Any?) {
        // Mode 0 treats the value as KotlinxSerializationConverter and any other mode as
        // KotlinxSerializationExtension; a value of the wrong
        // type throws ClassCastException.
        when (a) {
            0 -> {
                b.emit(
                    (o as KotlinxSerializationConverter).deserialize(
                        c,
                        d,
                        e
                    )
                )
            }
            else -> {
                b.emit(
                    (o as KotlinxSerializationExtension).deserialize(
                        c,
                        d,
                        e
                    )
                )
            }
        }
    }
}
