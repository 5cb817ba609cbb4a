package chatmodels;

import static org.junit.Assert.assertTrue;

import kotlinx.serialization.MissingFieldException;
import kotlinx.serialization.json.Json;

import org.junit.Test;

public class ChatModelsTest {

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
