package chatmodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import kotlinx.serialization.MissingFieldException;
import kotlinx.serialization.json.Json;

import org.junit.Test;

public class ChatModelsTest {

    @Test
    public void requestIsWrittenAndResponseReadByTheirSerializers() {
        ChatCompletionRequest request = new ChatCompletionRequest("model-x", Collections.singletonList(new Message("Hi \"you\"")));
        String json = Json.Default.encodeToString(ChatCompletionRequest.Companion.serializer(), request);
        assertEquals("{\"model\":\"model-x\",\"messages\":[{\"role\":\"user\",\"content\":\"Hi \\\"you\\\"\"}]}", json);
        assertEquals(request, Json.Default.decodeFromString(ChatCompletionRequest.Companion.serializer(), json));

        ChatCompletionResponse response = (ChatCompletionResponse) Json.Default.decodeFromString(ChatCompletionResponse.Companion.serializer(),
                "{\"id\":\"r1\",\"choices\":[{\"index\":0,\"message\":{\"role\":\"assistant\",\"content\":\"Hello\"}}]}");
        assertEquals("Hello", response.choices.get(0).message.content);
    }

    @Test
    public void aResponseWithoutChoicesIsRefused() {
        try {
            Json.Default.decodeFromString(ChatCompletionResponse.Companion.serializer(), "{\"id\":\"r1\"}");
            throw new AssertionError("decoded");
        } catch (MissingFieldException e) {
            assertTrue(e.getMessage().contains("choices"));
        }
    }
}
