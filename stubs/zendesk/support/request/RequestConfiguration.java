// Stand-in for the Zendesk support SDK's zendesk.support.request.RequestConfiguration: the custom
// fields that a request opened from a support screen carries.
package zendesk.support.request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import zendesk.configurations.Configuration;
import zendesk.support.CustomField;

public class RequestConfiguration implements Configuration, Serializable {
    private final ArrayList<CustomField> customFields;

    RequestConfiguration(List<CustomField> customFields) {
        this.customFields = new ArrayList<>(customFields);
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (CustomField field : customFields) {
            text.append('\n').append(field);
        }
        return text.toString();
    }

    public static class Builder {
        private List<CustomField> customFields = new ArrayList<>();

        public Builder withCustomFields(List<CustomField> customFields) {
            this.customFields = customFields;
            return this;
        }

        public Configuration config() {
            return new RequestConfiguration(customFields);
        }
    }
}
