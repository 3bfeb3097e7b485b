// Stand-in for the platform API model NotificationListPaginatedDto (swagger-codegen): one page of the notification inbox, newest first.
package io.swagger.client.model;

import java.util.ArrayList;
import java.util.List;

/** Pages count from 0. */
public class NotificationListPaginatedDto {
    private List<NotificationDto> content;
    private Integer page;
    private Integer size;
    private Long totalElements;
    private Integer totalPages;
    private Boolean first;
    private Boolean last;
    private Integer unreadCount;

    public List<NotificationDto> getContent() {
        if (content == null) {
            content = new ArrayList<>();
        }
        return content;
    }

    public Integer getPage() {
        return page;
    }

    public Integer getSize() {
        return size;
    }

    public Long getTotalElements() {
        return totalElements;
    }

    public Integer getTotalPages() {
        return totalPages;
    }

    public boolean isFirst() {
        return first != null && first;
    }

    public boolean isLast() {
        return last == null || last;
    }

    /** Whether a later page exists. */
    public boolean hasNext() {
        return !isLast();
    }

    public Integer getUnreadCount() {
        return unreadCount;
    }
}
