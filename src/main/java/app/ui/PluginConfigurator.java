/*
 * Serves as a Kotlin function object for configuring a Ktor HTTP client. Type 0 receives the
 * ContentNegotiation config and registers JSON on it, and type 1 is the builder block for the Json
 * instance used there; any other type throws.
 */
package app.ui;

import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig;
import io.ktor.http.ContentType;
import io.ktor.serialization.kotlinx.json.JsonSupportKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonBuilder;
import kotlinx.serialization.json.JsonKt;

/**
 * Case 0 installs a JSON content converter into the ContentNegotiation config. Case 1 sets flags on the Json
 * builder that case 0 creates.
 */
public final class PluginConfigurator implements Function1 {
    public final int type;

    public PluginConfigurator(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                ContentNegotiationConfig config = (ContentNegotiationConfig) obj;
                Intrinsics.checkNotNullParameter(config, "$this$install");
                // Starts from Json.Default and applies type 1 to the builder, so any setting not
                // changed there keeps its default.
                Json json = JsonKt.Json(Json.Default, new PluginConfigurator(1));
                ContentType contentType = ContentType.Application.INSTANCE.getJson();
                Intrinsics.checkNotNullParameter(contentType, "contentType");
                // registers the JSON converter for the content type
                JsonSupportKt.json(config, json, contentType);
                return Unit.INSTANCE;
            case 1:
                JsonBuilder builder = (JsonBuilder) obj;
                Intrinsics.checkNotNullParameter(builder, "$this$Json");
                // Unknown keys are skipped, output is indented, and lenient mode accepts
                // non-strict input such as unquoted strings.
                builder.setIgnoreUnknownKeys(true);
                builder.setPrettyPrint(true);
                builder.setLenient(true);
                return Unit.INSTANCE;
            default:
                // A null argument throws through the parameter check; any other value throws
                // ClassCastException.
                if (obj == null) {
                    Intrinsics.checkNotNullParameter(null, "it");
                    throw null;
                }
                throw new ClassCastException();
        }
    }
}
