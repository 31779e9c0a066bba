-- Part I (report data): tables the reports need that no other part defines.

-- Times a docket was shown on a kitchen screen (sent) and bumped off it (completed), written by the
-- kitchen screen service; read by the KTS report.
CREATE TABLE IF NOT EXISTS report_kts_docket (
    ID BIGINT NOT NULL AUTO_INCREMENT,
    mod_count INT NOT NULL DEFAULT 0,
    fk_kts_device BIGINT NOT NULL,
    fk_sales_account BIGINT NOT NULL,
    sent_time DATETIME NOT NULL,
    completed_time DATETIME NULL,
    PRIMARY KEY (ID),
    KEY idx_report_kts_docket_account (fk_sales_account),
    KEY idx_report_kts_docket_sent (sent_time)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- One answer a customer gave to a feedback question (recorded by the feedback screens); read by
-- the feedback report.
CREATE TABLE IF NOT EXISTS report_feedback_response (
    ID BIGINT NOT NULL AUTO_INCREMENT,
    mod_count INT NOT NULL DEFAULT 0,
    fk_feedback_question BIGINT NOT NULL,
    fk_feedback_answer BIGINT NOT NULL,
    fk_sales_account BIGINT NULL,
    response_time DATETIME NOT NULL,
    PRIMARY KEY (ID),
    KEY idx_report_feedback_response_time (response_time)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Custom reports the user lays out (report designer): the report, its columns (read from a base
-- report, or worked out from other columns; class_type tells which), series and extra query parts.
CREATE TABLE IF NOT EXISTS report_custom_report (
    ID BIGINT NOT NULL AUTO_INCREMENT,
    mod_count INT NOT NULL DEFAULT 0,
    title VARCHAR(255),
    sub_title VARCHAR(255),
    show_title TINYINT(1),
    show_banner TINYINT(1),
    column_border VARCHAR(32),
    default_period VARCHAR(64),
    sequence INT,
    landscape TINYINT(1),
    page_break TINYINT(1),
    title_height INT,
    header_height INT,
    header_rotation VARCHAR(32),
    grouping VARCHAR(32),
    fk_parent BIGINT NULL,
    column_font_spec VARCHAR(255),
    column_header_font_spec VARCHAR(255),
    title_font_spec VARCHAR(255),
    subtitle_font_spec VARCHAR(255),
    PRIMARY KEY (ID),
    KEY idx_report_custom_report_parent (fk_parent)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS report_custom_report_column (
    ID BIGINT NOT NULL AUTO_INCREMENT,
    mod_count INT NOT NULL DEFAULT 0,
    class_type VARCHAR(64) NOT NULL,
    label VARCHAR(255),
    data_string TEXT,
    unique_key VARCHAR(64),
    width INT,
    in_average TINYINT(1),
    in_total TINYINT(1),
    sequence INT,
    visible TINYINT(1),
    format VARCHAR(64),
    default_value VARCHAR(255),
    ignore_zeros_in_average TINYINT(1),
    background INT NULL,
    header_background INT NULL,
    fk_report_custom_report BIGINT NOT NULL,
    base_report VARCHAR(64),
    base_report_property VARCHAR(128),
    sub_type VARCHAR(255),
    remove_if_null TINYINT(1),
    omit_group TINYINT(1),
    operation TEXT,
    PRIMARY KEY (ID),
    KEY idx_report_custom_report_column_report (fk_report_custom_report)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS report_custom_report_series (
    ID BIGINT NOT NULL AUTO_INCREMENT,
    mod_count INT NOT NULL DEFAULT 0,
    label VARCHAR(255),
    ordering VARCHAR(255),
    grouping VARCHAR(32),
    row_limit INT,
    sequence INT,
    show_average TINYINT(1),
    show_total TINYINT(1),
    show_title TINYINT(1),
    inverted_table TINYINT(1),
    top_margin INT,
    bottom_margin INT,
    fk_report_custom_report BIGINT NOT NULL,
    PRIMARY KEY (ID),
    KEY idx_report_custom_report_series_report (fk_report_custom_report)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS report_custom_report_query_part (
    ID BIGINT NOT NULL AUTO_INCREMENT,
    mod_count INT NOT NULL DEFAULT 0,
    base_report VARCHAR(64),
    sub_type VARCHAR(255),
    part_type VARCHAR(32),
    part_text TEXT,
    extra VARCHAR(255),
    col_name VARCHAR(128),
    sequence INT,
    fk_report_custom_report BIGINT NOT NULL,
    PRIMARY KEY (ID),
    KEY idx_report_custom_report_query_part_report (fk_report_custom_report)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
